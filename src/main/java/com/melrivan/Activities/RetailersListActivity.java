/*
 * Shows the retailer orders for one delivery slot: morning orders for tomorrow or evening orders
 * for today, chosen by the IS_AM intent extra. onCreate fixes the slot code, the date string and
 * the header, then installs an adapter over an empty list. onResume fetches the list from the
 * server each time the screen returns to the foreground. The Retrofit callback replaces both list
 * and adapter with the parsed results and switches between the recycler and the empty-state text.
 * The loading dialog sd is shared between the request and its callback.
 */
package com.melrivan.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.RetailersListAdapter;
import com.melrivan.Constants;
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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailersListActivity extends AppCompatActivity {

    /**
     * Holds this activity so that the network callback and the message dialogs can use it after
     * onCreate.
     */
    private Context context;
    /**
     * Each successful load replaces this with a new list rather than clearing it, so the adapter
     * built over it is replaced as well.
     */
    private ArrayList<RetailerOrderModel> list = new ArrayList<>();

    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.assignment_date_title)
    TextView retailer_List_title;
    @BindView(R.id.day_image)
    ImageView dayImageView;
    private LinearLayoutManager mLayoutManager;
    private RetailersListAdapter adapter;
    private SweetAlertDialog sd;

    int ASSIGNMENT_ID = 0;
    int ROUTE_COUNT = 0;
    public String ASSIGNMENT_DATE = "";
    /**
     * The day the orders are for; it is set and formatted only in onCreate.
     */
    Date date;
    String IS_AM = "";
    String DATE_STR = "";
    /**
     * Read from LoadTables when the activity instance is constructed, then sent as the distributor
     * id with every list request.
     */
    String DISTRIBUTOR_ID = LoadTables.getUserId();
    /**
     * Slot code sent to the server, "M" for morning and "E" for evening, set in onCreate from
     * IS_AM.
     */
    String MORNING_OR_EVENING = "M";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailers_order_list);

        context = this;
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any value other than "PM" selects the morning branch below.
        IS_AM = getIntent().getStringExtra("IS_AM");

        // The branches below set only its image; nothing here makes it visible again.
        dayImageView.setVisibility(View.GONE);

        if (IS_AM.equals("PM")) {
            MORNING_OR_EVENING = "E";

            // Evening orders are for today
            date = new Date();
            // The yyyy-MM-dd string is what the request sends, while the header uses the longer
            // dd-MMM-yyyy, EEE form.
            DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(date);

            dayImageView.setImageResource(R.drawable.pm_icon_evening);
            retailer_List_title.setText("Evening Retailer Orders for\n" + new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date));
        } else {
            MORNING_OR_EVENING = "M";

            // Morning orders are for tomorrow
            Calendar calendar = Calendar.getInstance();
            // Adding one DATE rolls over month and year ends, so on the last day of a month this
            // gives the first day of the next.
            calendar.add(Calendar.DATE, 1);
            date = calendar.getTime();
            DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(date);

            dayImageView.setImageResource(R.drawable.am_icon_morning);
            retailer_List_title.setText("Morning Retailer Orders for\n" + new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date));
        }

        // Fixed size lets the recycler skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts with an empty list; getRetailersList sets a new adapter once data arrives.
        adapter = new RetailersListAdapter(context, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every return to the foreground, not only on first creation.
        getRetailersList();
    }

    // Fills the list with sample retailers
    void getOrderList() {
        list = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            RetailerOrderModel am = new RetailerOrderModel();
            am.setId(i + 1);
            am.setName("Retailer " + (i + 1));
            // Ids 2, 4, ..., 14 get flag 1; the i == 3 and i == 5 cases are ids 4 and 6, which are
            // already even, so seven of the fifteen are flagged.
            if ((i + 1) % 2 == 0 || i == 3 || i == 5)
                am.setStatusFlag(1);

            list.add(am);
        }

        adapter = new RetailersListAdapter(context, list);
        recyclerView.setAdapter(adapter);

        // Exactly one of the recycler or the empty-state text is visible afterwards.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private static String FILE = Environment.getExternalStorageDirectory() + File.separator + "firstPdf1.pdf";

    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
            Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);

    private Uri File_Uri = null;

    /**
     * Requests the retailer list for DISTRIBUTOR_ID, the slot code and DATE_STR. When offline it
     * only shows an error and leaves the current list as is. When online it shows the loading
     * dialog and enqueues the call, so the result arrives later in the callback, which Retrofit
     * runs on the main thread on Android.
     */
    void getRetailersList() {
        if (NetConnectivity.isOnline(context)) {

            // sd is replaced on each call, and every branch of the callback below cancels it.
            sd = ShowMessage.showLoading(context);
            sd.show();

            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);

                JsonObject postBody = new JsonObject();

                Call<JsonObject> calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, MORNING_OR_EVENING, DATE_STR);

                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Only HTTP 200 is parsed as data; any other code goes to the
                            // error-body branch.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());

                                // The Gson tree is serialised and parsed again with org.json, so
                                // the status field inside the body is checked separately from the
                                // HTTP code.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null)
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        // An HTTP 200 reply can still carry a non-200 status in
                                        // its body; that case shows responseMessage as an error.
                                        if (jsonObject.getInt("status") == 200) {
                                            // A status-200 body without a data key shows
                                            // responseMessage and leaves the displayed list
                                            // untouched.
                                            if (Utils.contains(jsonObject, "data")) {
                                                // A fresh list replaces the old one, so repeated
                                                // loads do not append duplicate rows.
                                                list = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");

                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    RetailerOrderModel am = new RetailerOrderModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.getString("name"));

                                                    // Gson maps each array element onto
                                                    // RetailerOrderModel by field name, so the JSON keys
                                                    // must match the model's fields.
                                                    RetailerOrderModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    list.add(rm);
                                                }

                                                // A new adapter is set rather than notifying the old
                                                // one, because list now refers to a different
                                                // object.
                                                adapter = new RetailersListAdapter(context, list);
                                                recyclerView.setAdapter(adapter);

                                                // An empty data array shows the empty-state text
                                                // instead of the recycler.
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
                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (JSONException e) {
                                        // Bad fields inside a 200 body are only logged; the
                                        // adapter on screen keeps its previous items.
                                        Log.i("Error", e.getMessage());
                                    }
                            } else {
                                sd.cancel();
                                try {
                                    // The error body is read once into a string, then parsed with
                                    // Gson's JsonObject adapter to get responseMessage.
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
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
