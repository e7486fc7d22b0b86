/*
 * Shows the home dashboard for two delivery windows: today's evening (PM) and tomorrow's morning
 * (AM). For each window it shows how many retailers have placed orders and gates the cards that
 * open the retailer list, create a distributor order, or review that order. onViewCreated binds
 * the views, works out both dates and wires the click listeners. Each listener saves the chosen
 * slot under IS_AM_ORDER in the "myPref" preferences and starts an activity with IS_AM and
 * DATE_STR extras. initViews first disables every order card and three drawer items. onResume then
 * calls getDailyCounters, whose response re-enables them from the counts and stores the order ids
 * that the review listeners later pass on.
 */
package com.melrivan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Activities.DistributorsOrderActivityNew;
import com.melrivan.Activities.RetailersListActivity;
import com.melrivan.Activities.ReviewDistributorsOrderActivity;
import com.melrivan.Constants;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.melrivan.dbhelper.LoadTables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads to carry the two optional string
     * arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Public key under which every click listener writes "AM" or "PM" into the "myPref" shared
     * preferences before starting the next screen.
     */
    public static final String IS_AM_ORDER = "IS_AM_ORDER";
    Toolbar toolbar;
    TextView textToolHeader;
    Context context;
    /**
     * Slot chosen by the most recent click, defaulting to "AM"; it is sent as the "IS_AM" extra,
     * and DATE keeps the matching dd-MM-yyyy date.
     */
    String IS_AM = "AM";
    String DATE = "";
    /**
     * The dd-MM-yyyy pair feeds the on-screen labels and the DATE_STR extras, while the yyyy-MM-dd
     * pair below is what getDailyCounters sends to the server.
     */
    String TodayDateStr = "";
    String TommorowDateStr = "";
    String TODAY_DATE_STR = "";
    String TOMORROW_DATE_STR = "";
    SharedPreferences sharedPref;
    /**
     * Starts as "0" and is replaced in onViewCreated by LoadTables.getUserId(); getDailyCounters
     * sends it as the distributor id.
     */
    String DISTRIBUTOR_ID = "0";
    /**
     * Order ids stay 0 until a successful getDailyCounters response; a value above 0 means the
     * order already exists, and the review listeners pass the current value as the "order_id"
     * extra.
     */
    int Today_Evening_Dist_Order_ID = 0;
    int Tomorrow_Morning_Dist_Order_ID = 0;
    @BindView(R.id.evening_placed_order_text)
    TextView eveningPlacedOrderText;
    @BindView(R.id.morning_placed_order_text)
    TextView morningPlacedOrderText;
    @BindView(R.id.am_order_today_date)
    TextView amOrderTodayDate;
    @BindView(R.id.pm_order_tommr_date)
    TextView pmOrderTommrDate;
    @BindView(R.id.am_retailers_lay)
    CardView retailerAMLay;
    @BindView(R.id.pm_retailers_lay)
    CardView retailerPMLay;
    /**
     * Each of the four order cards has a _bg layout whose colour shows its state: red_light_trans2
     * after initViews, then green_light_trans3 or red_light_trans3 once counters arrive.
     */
    @BindView(R.id.create_am_order_lay)
    CardView createAMOrderLay;  //PMorder
    @BindView(R.id.create_am_order_lay_bg)
    LinearLayout createAMOrderLayBg;
    @BindView(R.id.create_am_order_title)
    TextView createAMOrderTitle;
    @BindView(R.id.review_am_order_lay)
    CardView reviewAMOrderLay;  //PMorder
    @BindView(R.id.review_am_order_lay_bg)
    LinearLayout reviewAMOrderLayBg;

    @BindView(R.id.create_pm_order_lay)
    CardView createPMOrderLay;  //AMorder
    @BindView(R.id.create_pm_order_lay_bg)
    LinearLayout createPMOrderLayBg;
    /**
     * Changed to the three-line "AM ORDER CREATED" label only in the branch where tomorrow's
     * morning order id is positive.
     */
    @BindView(R.id.creat_pm_order_title)
    TextView createPMOrderTitle;
    @BindView(R.id.review_pm_order_lay)
    CardView reviewPMOrderLay;  //AMorder
    @BindView(R.id.review_pm_order_lay_bg)
    LinearLayout reviewPMOrderLayBg;

    private int draggingView = -1;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private LinearLayoutManager mLayoutManager;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // Passing the strings through setArguments lets Android restore them when it recreates the
        // fragment with the empty constructor.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host activity becomes the context for the loading dialog, the error messages, the
        // connectivity check and the intents.
        context = getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar belongs to the host activity, so its title is set again each time this
        // fragment resumes; textToolHeader was assigned in onViewCreated, which runs first.
        textToolHeader.setText(getString(R.string.title_dashboard));
        // Fetching on every resume means that returning from an order or review screen
        // re-evaluates which cards and drawer items are enabled.
        getDailyCounters();
        // Hides the soft keyboard if any view has focus; any exception here is only printed.
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; each @BindView field used further down is null until this call.
        ButterKnife.bind(this, view);
        // The toolbar is found in the activity's layout, not in this fragment's inflated view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        textToolHeader = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // One Calendar is formatted as today and then moved one day ahead with add, so month and
        // year rollovers for tomorrow are handled by Calendar.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        TodayDateStr = sdf.format(cal.getTime());
        Log.e("TODAY->", TodayDateStr);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        TODAY_DATE_STR = sdf1.format(cal.getTime());

        cal.add(Calendar.DATE, 1);
        TommorowDateStr = sdf.format(cal.getTime());
        Log.e("TOMORROW->", TommorowDateStr);
        TOMORROW_DATE_STR = sdf1.format(cal.getTime());

        // Needed before onResume, because getDailyCounters sends this id with the request.
        DISTRIBUTOR_ID = LoadTables.getUserId();
        // The label bound as amOrderTodayDate shows the PM (today evening) window and
        // pmOrderTommrDate shows the AM (tomorrow morning) window, matching the swapped naming of
        // the order cards.
        amOrderTodayDate.setText("PM Orders for " + TodayDateStr + " Evening");
        pmOrderTommrDate.setText("AM Orders for " + TommorowDateStr + " Morning");
        sharedPref = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Retailer list for today's evening slot; commit() writes synchronously, so the stored
        // "PM" is in place before the new activity starts.
        retailerPMLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "PM").commit();
                IS_AM = "PM";
                DATE = TodayDateStr;
                startActivity(new Intent(context, RetailersListActivity.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TodayDateStr));

            }
        });
        // Retailer list for tomorrow's morning slot, storing "AM" and passing tomorrow's
        // dd-MM-yyyy date.
        retailerAMLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "AM").commit();
                IS_AM = "AM";
                DATE = TommorowDateStr;
                startActivity(new Intent(context, RetailersListActivity.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TommorowDateStr));

            }
        });


        //evening
        createAMOrderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "PM").commit();
                IS_AM = "PM";
                DATE = TodayDateStr;
                startActivity(new Intent(context, DistributorsOrderActivityNew.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TodayDateStr));

            }
        });
        // Review of the evening order; Today_Evening_Dist_Order_ID is read when the click happens,
        // so it carries the value from the latest counters response.
        reviewAMOrderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "PM").commit();
                IS_AM = "PM";
                DATE = TodayDateStr;
                startActivity(new Intent(context, ReviewDistributorsOrderActivity.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TodayDateStr)
                        .putExtra("order_id", Today_Evening_Dist_Order_ID));

            }
        });


        //morning
        createPMOrderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "AM").commit();
                IS_AM = "AM";
                DATE = TommorowDateStr;
                startActivity(new Intent(context, DistributorsOrderActivityNew.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TommorowDateStr));

            }
        });
        // Review of the morning order, passing the Tomorrow_Morning_Dist_Order_ID that
        // getDailyCounters stored last.
        reviewPMOrderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.edit().putString(IS_AM_ORDER, "AM").commit();
                IS_AM = "AM";
                DATE = TommorowDateStr;
                startActivity(new Intent(context, ReviewDistributorsOrderActivity.class)
                        .putExtra("IS_AM", IS_AM)
                        .putExtra("DATE_STR", TommorowDateStr)
                        .putExtra("order_id", Tomorrow_Morning_Dist_Order_ID));

            }
        });
        // Everything starts disabled here; the onResume that follows fetches counters, and only
        // that response turns cards on.
        initViews();
        // Same keyboard dismissal as in onResume, for when the view is first created.
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts all four order cards into the disabled red_light_trans2 state and disables the evening,
     * morning and collection sheet items through the static DashboardActivity.navigationView.
     * These stay disabled if the device is offline or the request fails, because getDailyCounters
     * changes them only on a successful response.
     */
    void initViews() {
        createAMOrderLay.setEnabled(false);
        createAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans2));

        reviewAMOrderLay.setEnabled(false);
        reviewAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans2));

        createPMOrderLay.setEnabled(false);
        createPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans2));

        reviewPMOrderLay.setEnabled(false);
        reviewPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans2));

        DashboardActivity.navigationView.getMenu().findItem(R.id.nav_evening_sheet).setEnabled(false);
        DashboardActivity.navigationView.getMenu().findItem(R.id.nav_morning_sheet).setEnabled(false);
        DashboardActivity.navigationView.getMenu().findItem(R.id.nav_collection_sheet).setEnabled(false);

    }

    // Fetches the retailer and retailer order counts for today evening and tomorrow morning,
    // plus the distributor order ids for both, and enables the create/review cards accordingly.
    void getDailyCounters() {
        // When offline, only an error message is shown and the cards keep whatever state they
        // already had.
        if (NetConnectivity.isOnline(context)) {
            // Every exit path cancels this dialog: HTTP 200, other status codes, exceptions inside
            // the callback, onFailure and the outer catch.
            final SweetAlertDialog sd = ShowMessage.showLoading(context);
            sd.show();
            try {

                final Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);

                JsonObject jsonObject = new JsonObject();

                // Sends the flag true, the distributor id and both yyyy-MM-dd dates; enqueue runs
                // the call asynchronously, and Retrofit on Android delivers the callback on the
                // main thread, so views can be updated directly.
                Call<JsonObject> calls = feedApi.getDailyCounters(true, DISTRIBUTOR_ID, TODAY_DATE_STR, TOMORROW_DATE_STR);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // HTTP 200 only means the transport worked; the body carries its own
                            // "status" field, checked below.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", "" + response.body().toString());
                                // The Gson JsonObject body is turned into a string and re-parsed
                                // as an org.json JSONObject.
                                final JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        // Three outcomes: a status other than 200 shows
                                        // responseMessage, status 200 with "data" updates the
                                        // screen, and status 200 without "data" also shows
                                        // responseMessage.
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else if (Utils.contains(jsonObject, "data")) {
                                            // Only the first element of "data" is read; an empty
                                            // array throws, which is caught and logged, so the
                                            // cards stay as they were.
                                            JSONArray datas = jsonObject.getJSONArray("data");
                                            JSONObject dataObj = datas.getJSONObject(0);
                                            // The counts use getInt and throw if absent, whereas
                                            // the order ids use optInt and become 0 when absent,
                                            // which counts as no order.
                                            int Total_Evening_Retailers = dataObj.getInt("Total_Evening_Retailers");
                                            int No_Of_Today_Evening_Retailers_Order = dataObj.getInt("No_Of_Today_Evening_Retailers_Order");
                                            int Today_Evening_Distributor_Order_ID = dataObj.optInt("Today_Evening_Distributor_Order_ID");
                                            Today_Evening_Dist_Order_ID = Today_Evening_Distributor_Order_ID;
                                            int Total_Morning_Retailers = dataObj.getInt("Total_Morning_Retailers");
                                            int No_Of_Tomorrow_Morning_Retailers_Order = dataObj.getInt("No_Of_Tomorrow_Morning_Retailers_Order");
                                            int Tomorrow_Morning_Distributor_Order_ID = dataObj.optInt("Tomorrow_Morning_Distributor_Order_ID");
                                            Tomorrow_Morning_Dist_Order_ID = Tomorrow_Morning_Distributor_Order_ID;

                                            // Evening rule: creating is allowed only when every
                                            // retailer has ordered. For example, 5/5 gives a
                                            // green, enabled card and 3/5 a red, disabled one; 0/0
                                            // also counts as equal and enables it.
                                            boolean IS_CREATE_AM_ORDER_ENABLE = false;
                                            eveningPlacedOrderText.setText("" + No_Of_Today_Evening_Retailers_Order
                                                    + "/" + Total_Evening_Retailers + " Placed Orders");
                                            if (Total_Evening_Retailers == No_Of_Today_Evening_Retailers_Order) {
                                                IS_CREATE_AM_ORDER_ENABLE = true;
                                                createAMOrderLay.setEnabled(true);
                                                createAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.green_light_trans3));
                                            } else {
                                                createAMOrderLay.setEnabled(false);
                                                createAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans3));
                                            }

                                            // An existing evening order overrides the count rule:
                                            // create is disabled (its background keeps the colour
                                            // set above), review and the evening sheet drawer item
                                            // become enabled, and the title changes.
                                            if (Today_Evening_Distributor_Order_ID > 0) {
                                                createAMOrderLay.setEnabled(false);
                                                reviewAMOrderLay.setEnabled(true);
                                                createAMOrderTitle.setText("PM \n ORDER \n CREATED");
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_evening_sheet).setEnabled(true);
                                                reviewAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.green_light_trans3));
                                            } else {
                                                // Without an order, create is enabled again only
                                                // when the count rule allowed it above.
                                                if (IS_CREATE_AM_ORDER_ENABLE) {
                                                    createAMOrderLay.setEnabled(true);
                                                }
                                                reviewAMOrderLay.setEnabled(false);
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_evening_sheet).setEnabled(false);
                                                reviewAMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans3));
                                            }


                                            // The morning window follows the same rules as the
                                            // evening one, using tomorrow's counts and order id.
                                            morningPlacedOrderText.setText("" + No_Of_Tomorrow_Morning_Retailers_Order
                                                    + "/" + Total_Morning_Retailers + " Placed Orders");
                                            boolean IS_CREATE_PM_ORDER_ENABLE = false;
                                            if (Total_Morning_Retailers == No_Of_Tomorrow_Morning_Retailers_Order) {
                                                IS_CREATE_PM_ORDER_ENABLE = true;
                                                createPMOrderLay.setEnabled(true);
                                                createPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.green_light_trans3));
                                            } else {
                                                createPMOrderLay.setEnabled(false);
                                                createPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans3));
                                            }

                                            if (Tomorrow_Morning_Distributor_Order_ID > 0) {
                                                createPMOrderLay.setEnabled(false);
                                                reviewPMOrderLay.setEnabled(true);
                                                createPMOrderTitle.setText("AM \n ORDER \n CREATED");
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_morning_sheet).setEnabled(true);
                                                reviewPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.green_light_trans3));
                                            } else {
                                                if (IS_CREATE_PM_ORDER_ENABLE) {
                                                    createPMOrderLay.setEnabled(true);
                                                }
                                                reviewPMOrderLay.setEnabled(false);
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_morning_sheet).setEnabled(false);
                                                reviewPMOrderLayBg.setBackgroundColor(getResources().getColor(R.color.red_light_trans3));
                                            }

                                            // The collection sheet is enabled only when both sheet
                                            // items are enabled, meaning both order ids in this
                                            // response were positive; for example, an evening id
                                            // of 12 and a morning id of 0 leave it disabled.
                                            if (DashboardActivity.navigationView.getMenu().findItem(R.id.nav_morning_sheet).isEnabled() &&
                                                    DashboardActivity.navigationView.getMenu().findItem(R.id.nav_evening_sheet).isEnabled()) {
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_collection_sheet).setEnabled(true);
                                            } else {
                                                DashboardActivity.navigationView.getMenu().findItem(R.id.nav_collection_sheet).setEnabled(false);
                                            }

                                        } else {
                                            // Status 200 but no "data" key: shows the server's
                                            // message and leaves the cards unchanged.
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (Exception e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                // On a non-200 code the error body is read once into respError,
                                // because a response body stream can be consumed only once, and
                                // that string is used for both logging and parsing.
                                sd.cancel();
                                try {
                                    String respError = response.errorBody().string();
                                    Log.e("respError", respError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        // The error body is parsed as JSON so its
                                        // "responseMessage" can be shown; any parse problem is
                                        // only printed.
                                        JsonObject registerResponse = adapter.fromJson(respError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response still dismisses the
                            // loading dialog.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure the dialog closes without a message,
                        // and the cards keep their previous state.
                        t.printStackTrace();
                        sd.cancel();
                    }
                });
            } catch (Exception e) {
                // Covers failures while building or enqueuing the call, before any callback can
                // run.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }

        } else {
            // Offline case: nothing is requested and the cards are left as they were.
            ShowMessage.showError(context, "No Network Connected");
        }
    }


    /**
     * Nested callback type with one method that receives a Uri; the mListener field is declared
     * with this type.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
