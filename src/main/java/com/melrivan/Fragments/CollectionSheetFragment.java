/*
 * Builds a combined evening-and-morning collection sheet for one distributor. It fetches today's
 * evening retailer orders, then tomorrow's morning orders, then the item catalogue, and shows them
 * in a ScrollablePanel as a grid with one row per retailer and one column per item. The three
 * Retrofit calls form a chain, each started from the previous call's success callback, so the
 * lists fill in a fixed order: retailersList from the two order calls, itemValueList once the
 * morning call has sorted the retailers, and itemList last, just before the grid is built.
 * retailersList and itemValueList stay index-aligned, and both the grid and the PDF read
 * quantities from itemValueList by item id. Tapping the share area writes the same table to a PDF
 * on external storage with iText and offers it through a send chooser.
 */
package com.melrivan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.ScrollablePanelNewAdapter;
import com.melrivan.Constants;
import com.melrivan.DistricutorsApplication;
import com.melrivan.Models.DateInfo;
import com.melrivan.Models.OrderInfo;
import com.melrivan.Models.RetailerItemModel;
import com.melrivan.Models.RetailerOrderModel;
import com.melrivan.Models.RoomInfo;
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
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.kelin.scrollablepanel.library.ScrollablePanel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectionSheetFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String IS_AM_ORDER = "IS_AM_ORDER";
    /**
     * Name of the private SharedPreferences file from which onViewCreated reads the distributor id
     * and name.
     */
    public static final String MY_PREF = "myPref";

    public static final SimpleDateFormat DAY_UI_MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    /**
     * With Locale.US the weekday comes out as an English three-letter abbreviation whatever the
     * device locale is.
     */
    public static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEE", Locale.US);

    /**
     * These statics are shared by every instance of the fragment and by the static addMetaData.
     * Each fetch step rewrites MORNING_OR_EVENING and DATE_STR before sending its request, so
     * their values depend on which step ran last.
     */
    private static String DISTRIBUTOR_ID = "0";
    private static String MORNING_OR_EVENING = "E";
    private static String DATE_STR = "";
    private static String DISTRIBUTOR_NAME = "";
    private static String FILE = Environment
            .getExternalStorageDirectory() + File.separator + "firstPdf1.pdf";

    /**
     * Bold 18-point font used for the PDF heading line in CreateTable.
     */
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
            Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);
    Context context;
    /**
     * Both strings use the dd-MM-yyyy pattern and are set only in onViewCreated. They appear only
     * in the PDF heading, so the heading keeps the dates from view creation even after a fetch
     * step changes DATE_STR.
     */
    String TodayDateStr = "", TommorowDateStr = "";

    ScrollablePanel scrollablePanel;
    TextView textToolHeader;
    LinearLayout sharePDF;
    String CurrentFRAG = "";
    Toolbar toolbar;

    /**
     * Holds the evening rows, then the morning rows appended after them, and is then sorted. Entry
     * i must line up with entry i of itemValueList.
     */
    private ArrayList<RetailerOrderModel> retailersList = new ArrayList<>();
    /**
     * Defines the item columns of the grid and the PDF, in the order the server returns them.
     */
    private ArrayList<RetailerItemModel> itemList = new ArrayList<>();
    /**
     * One merged JSONObject per retailer, with item ids as string keys and quantities as values,
     * built after the retailer sort so that index i matches retailersList.
     */
    private ArrayList<JSONObject> itemValueList = new ArrayList<>();
    SharedPreferences sharedPref;
    /**
     * generatePDF sets both values for the file it writes, and shareFile reads targetPdf to build
     * the content Uri.
     */
    private Uri File_Uri = null;
    String targetPdf = "";

    /**
     * Loading dialog. Each fetch step replaces it with a new one and cancels it in its own
     * callback, so only one is tracked at a time.
     */
    private SweetAlertDialog sd;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CollectionSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the argument Bundle, so they survive the fragment being recreated
     * and are read back in onCreate.
     */
    public static CollectionSheetFragment newInstance(String param1, String param2) {
        CollectionSheetFragment fragment = new CollectionSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. When none were set, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The activity is captured here and later used as the Context for the network checks,
        // dialogs, FileProvider and the share intent.
        context = getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title comes from a stored preference. A value other than the three known ones leaves
        // the toolbar title as it was.
        CurrentFRAG = DistricutorsApplication.getStringPREF("current_frag");
        if (CurrentFRAG.equals("MORNING DISPATCH SHEET")) {
            textToolHeader.setText("MORNING DISPATCH SHEET");
        } else if (CurrentFRAG.equals("EVENING DISPATCH SHEET")) {
            textToolHeader.setText("EVENING DISPATCH SHEET");
        } else if (CurrentFRAG.equals("COLLECTION SHEET")) {
            textToolHeader.setText("COLLECTION SHEET");
        }

        try {
            // Hides the soft keyboard only when some view in the activity holds focus. Any
            // exception is printed and does not stop the resume.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds this fragment's annotated members to the inflated view. The views
        // below are looked up by hand.
        ButterKnife.bind(this, view);
        // The toolbar belongs to the host activity's layout, not this fragment's, so the activity
        // must contain R.id.toolbar and R.id.toolbar_title.
        toolbar = getActivity().findViewById(R.id.toolbar);
        textToolHeader = toolbar.findViewById(R.id.toolbar_title);
        sharePDF = view.findViewById(R.id.share_lay);
        sharedPref = getActivity().getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);

        // Both default to an empty string, so an unset name leaves the PDF heading without a
        // distributor name.
        DISTRIBUTOR_ID = sharedPref.getString("distributor_id", "");
        DISTRIBUTOR_NAME = sharedPref.getString("distributor_name", "");
        CurrentFRAG = DistricutorsApplication.getStringPREF("current_frag");

        // Both branches set TodayDateStr to today and TommorowDateStr to tomorrow. They differ
        // only in the shift flag and in whether DATE_STR is today or tomorrow, and
        // getEveningRetailersList resets those two values when the device is online.
        Calendar calendar = Calendar.getInstance();
        // Evening sheets use today's date. Any other sheet uses tomorrow, and Calendar.add rolls
        // over month and year ends, so the last day of a month becomes the first of the next. Both
        // day strings are set either way, for the PDF heading.
        if (CurrentFRAG.equals("EVENING DISPATCH SHEET")) {
            MORNING_OR_EVENING = "E";
            TodayDateStr = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
            Log.e("TODAY->", "" + TodayDateStr);
            DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            TommorowDateStr = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());

        } else {
            MORNING_OR_EVENING = "M";
            TodayDateStr = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            TommorowDateStr = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
            Log.e("TOMORROW->", "" + TommorowDateStr);
            DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        }
        // Replaces the id just read from preferences, so every request uses
        // LoadTables.getUserId().
        DISTRIBUTOR_ID = LoadTables.getUserId();
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scrollablePanel = view.findViewById(R.id.scrollable_panel);
        ScrollablePanelNewAdapter scrollablePanelAdapter = new ScrollablePanelNewAdapter();
        // Starts the evening, morning, items chain. The grid gets its adapter only when all three
        // calls succeed.
        getEveningRetailersList();

        // Sharing uses whatever lists are loaded at tap time. Tapped before the chain finishes,
        // the PDF can have fewer rows or no item columns.
        sharePDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                generatePDF();
            }
        });
    }

    ///-------EVENING RETAILER LIST------///
    void getEveningRetailersList() {
        // When offline, only an error message is shown. No request is made and the lists keep
        // their previous contents.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                // The evening request always uses today's date in yyyy-MM-dd form, whatever
                // onViewCreated chose.
                MORNING_OR_EVENING = "E";
                DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, MORNING_OR_EVENING, DATE_STR);
                // The request runs asynchronously. Retrofit on Android delivers these callbacks on
                // the main thread, so the dialogs and the panel can be touched directly.
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // An HTTP 200 only means the transport succeeded. The body's own
                            // "status" field must also be 200, otherwise its responseMessage is
                            // shown and the chain stops here.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", "" + response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", "" + jsonObject.toString());
                                        if (jsonObject.getInt("status") != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else if (Utils.contains(jsonObject, "data")) {

                                            // Both lists are reset only here, at the head of the
                                            // chain, so rerunning the chain does not duplicate
                                            // rows. itemValueList is refilled later by the morning
                                            // step.
                                            retailersList = new ArrayList<RetailerOrderModel>();
                                            itemValueList = new ArrayList<JSONObject>();
                                            JSONArray datas = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < datas.length(); i++) {
                                                JSONObject js = datas.getJSONObject(i);
                                                RetailerOrderModel am = new RetailerOrderModel();
                                                // getInt and getString throw JSONException when "id"
                                                // or "name" is missing. That aborts the loop, shows
                                                // the generic error and stops the chain. Gson then
                                                // maps the whole object onto the model.
                                                am.setId(js.getInt("id"));
                                                am.setName(js.getString("name"));
                                                Gson gson = new Gson();
                                                RetailerOrderModel rm = gson.fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                retailersList.add(rm);

                                            }
                                            // The morning fetch starts only after a successful
                                            // evening response that carries "data".
                                            getMorningRetailersList();
                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                        ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    // OkHttp lets a response body be read only once, so the text
                                    // is kept in responseError and parsed from there. A failure
                                    // while parsing it is printed and shows nothing.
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
                // Covers exceptions thrown while building or enqueueing the request, not errors
                // that arrive later in the callbacks.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }

        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    ///-------MORNING RETAILER LIST------///
    void getMorningRetailersList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                // The morning request asks for tomorrow. Calendar.add rolls into the next month or
                // year when needed.
                MORNING_OR_EVENING = "M";
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, MORNING_OR_EVENING, DATE_STR);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", "" + response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", "" + jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    RetailerOrderModel am = new RetailerOrderModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.getString("name"));
                                                    Gson gson = new Gson();
                                                    RetailerOrderModel rm = gson.fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    // Morning rows are appended after the evening rows,
                                                    // since the list is not reset here.
                                                    retailersList.add(rm);

                                                }
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                            // Swapping o1 and o2 sorts by retailer id in
                                            // descending order. Collections.sort is stable, so a
                                            // retailer's evening row (added first) stays just
                                            // ahead of its morning row with the same id.
                                            Collections.sort(retailersList, new Comparator<RetailerOrderModel>() {
                                                @Override
                                                public int compare(RetailerOrderModel o1, RetailerOrderModel o2) {
                                                    return o2.getRetailerId().compareTo(o1.getRetailerId());
                                                }
                                            });

                                            // The per-retailer quantity objects are built only
                                            // after sorting, which keeps itemValueList
                                            // index-aligned with the sorted retailersList.
                                            for (int i = 0; i < retailersList.size(); i++) {
                                                RetailerOrderModel rm = retailersList.get(i);
                                                JSONObject ORDER_ITEM_LIST = new JSONObject();
                                                if (rm.getOrderItemDetails() != null) {
                                                    // Each element of the order details array is a small
                                                    // object whose keys are item ids.
                                                    JSONArray jsonArray = new JSONArray(rm.getOrderItemDetails());
                                                    for (int j = 0; j < jsonArray.length(); j++) {
                                                        JSONObject issueObj = jsonArray.getJSONObject(j);
                                                        Iterator<String> iterator = issueObj.keys();

                                                        while (iterator.hasNext()) {
                                                            String key = iterator.next();
                                                            String value = issueObj.optString(key);
                                                            // Every key is copied as a string into one merged
                                                            // object. A key seen again overwrites the earlier
                                                            // value rather than adding to it, so
                                                            // [{"7":"3"},{"7":"2"}] gives {"7":"2"}.
                                                            ORDER_ITEM_LIST.put(key, value);
                                                        }
                                                    }
                                                }
                                                // A retailer without order details still gets an
                                                // empty object, so the row count stays equal to
                                                // retailersList.size().
                                                itemValueList.add(ORDER_ITEM_LIST);
                                            }
                                            // Unlike the evening step, this runs even when "data"
                                            // is missing. In that case the panel is built with the
                                            // evening rows only.
                                            getItemList();
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                        ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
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

    ///------ITEM LIST-----///
    void getItemList() {
        // Last step of the chain. On success it builds a fresh adapter from all three lists and
        // installs it on the panel.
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
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", "" + response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", "" + jsonObject.toString());
                                        if (jsonObject.getInt("status") != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else if (Utils.contains(jsonObject, "data")) {
                                            // The item list is replaced on each successful call,
                                            // and its order becomes the column order.
                                            itemList = new ArrayList<RetailerItemModel>();
                                            JSONArray datas = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < datas.length(); i++) {
                                                JSONObject js = datas.getJSONObject(i);
                                                RetailerItemModel am = new RetailerItemModel();
                                                am.setId(js.getInt("id"));
                                                // Unlike the retailer steps, a missing name is
                                                // tolerated here via optString, but a missing "id"
                                                // still throws.
                                                am.setName(js.optString("name"));
                                                Gson gson = new Gson();
                                                RetailerItemModel rm = gson.fromJson(datas.getJSONObject(i).toString(), RetailerItemModel.class);
                                                itemList.add(rm);
                                            }
                                            // A new adapter is created each time, so a rerun fully
                                            // replaces the grid rather than merging into it.
                                            ScrollablePanelNewAdapter scrollablePanelAdapter = new ScrollablePanelNewAdapter();
                                            generateTestData(scrollablePanelAdapter);
                                            scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (JSONException e) {
                                        // JSON errors at this step are only logged. The loader is
                                        // already closed and the panel keeps its previous adapter.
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
     * Fills the adapter with the retailer rows, the item columns and a quantity grid. The grid has
     * one row per retailer and one OrderInfo per item, in itemList order. It needs itemValueList
     * to have at least as many entries as retailersList, which holds after the morning step.
     */
    private void generateTestData(ScrollablePanelNewAdapter scrollablePanelAdapter) {
        List<RoomInfo> roomInfoList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomType("SUPK");
            roomInfo.setRoomId(i);
            roomInfo.setRoomName("20" + i);
            roomInfoList.add(roomInfo);
        }

        for (int i = 6; i < 30; i++) {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomType("Standard");
            roomInfo.setRoomId(i);
            roomInfo.setRoomName("30" + i);
            roomInfoList.add(roomInfo);
        }


        // Row headers come straight from the sorted retailer list.
        scrollablePanelAdapter.setRetailerInfoList(retailersList);


        List<DateInfo> dateInfoList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            DateInfo dateInfo = new DateInfo();
            String date = DAY_UI_MONTH_DAY_FORMAT.format(calendar.getTime());
            String week = WEEK_FORMAT.format(calendar.getTime());
            dateInfo.setDate(date);
            dateInfo.setWeek(week);

            dateInfoList.add(dateInfo);
            calendar.add(Calendar.DATE, 1);
        }
        // Column headers come from the item catalogue, in server order.
        scrollablePanelAdapter.setItemInfoList(itemList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < retailersList.size(); i++) {
            //add information to the panel content
            List<OrderInfo> orderInfoList = new ArrayList<>();
            JSONObject orderDetailsObj = itemValueList.get(i);
            for (int j = 0; j < itemList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                int ItemCount = 0;

                // Quantities are looked up by the item id as a string. With {"7":"3"}, item id 7
                // shows 3, because optInt converts the numeric string. A missing id shows 0.
                if (orderDetailsObj.has(itemList.get(j).getId() + "")) {
                    ItemCount = orderDetailsObj.optInt(itemList.get(j).getId() + "");
                }
                orderInfo.setGuestName(ItemCount + "");
                // Every cell uses the BLANK status. Only the quantity text varies.
                orderInfo.setStatus(OrderInfo.Status.BLANK);
                orderInfoList.add(orderInfo);
            }
            ordersList.add(orderInfoList);
        }
        scrollablePanelAdapter.setOrdersList(ordersList);
    }


    /***
     * PDF GENERATING
     */

    void generatePDF() {
        // Any failure while writing, such as a missing storage permission, is printed only. No PDF
        // is shared and the user sees no message.
        try {

            // The folder is created on first use. mkdirs also creates any missing parent folders.
            String directory_path = Environment.getExternalStorageDirectory().getPath() + "/RajkotDistripdf/";
            File file = new File(directory_path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // DATE_STR is in yyyy-MM-dd form, so the name is that date followed by
            // "(M)(E)_Collection.pdf". After the morning step has run, this is tomorrow's date.
            // Saving again for the same date overwrites the earlier file.
            targetPdf = directory_path + DATE_STR + "(M)(E)_Collection.pdf";
            File filePath = new File(targetPdf);
            File_Uri = Uri.fromFile(filePath);
            Document document = new Document();
            // The writer is attached before open so that everything added to the document is
            // streamed into the file.
            PdfWriter.getInstance(document, new FileOutputStream(filePath));
            document.open();
            addMetaData(document);
            // CreateTable adds the heading and table and also launches sharing.
            CreateTable(document);

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can read only static state. The subject uses the current DATE_STR.
     */
    private static void addMetaData(Document document) {
        document.addTitle("M AND E_Dispatch Sheet");
        document.addSubject("Dispatch Sheet for " + DATE_STR + "(M) (E)");
        document.addKeywords("Android, PDF");
        document.addAuthor("Sample Author");
        document.addCreator("Sample Author");
    }

    /**
     * Writes a centered heading and then a table with one header row and one row per retailer.
     * Each row has exactly itemList.size() + 2 cells, matching the column count, so no row is left
     * partly filled.
     */
    void CreateTable(Document document) throws DocumentException {

        Paragraph preface = new Paragraph();
        addEmptyLine(preface, 1);
        preface.add(new Paragraph("             " + TodayDateStr + "Evening" + " AND " + TommorowDateStr + " Morning " + "Collection Sheet for" + DISTRIBUTOR_NAME, catFont));
        preface.setAlignment(Element.ALIGN_CENTER);
        addEmptyLine(preface, 1);
        document.add(preface);

        // first two columns (retailer, total) are wider than the item columns
        float[] columnWidth = new float[itemList.size() + 2];

        for (int i = 0; i < columnWidth.length; i++) {

            if (i == 0 || i == 1) {
                columnWidth[i] = 2f;
            } else {
                columnWidth[i] = 1f;
            }
        }
        PdfPTable table = new PdfPTable(columnWidth);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        // These cells pick up the default-cell alignment set just above, so the header text is
        // centered both ways.
        table.addCell("Retailer/Item");
        table.addCell("Total");
        for (int i = 0; i < itemList.size(); i++) {

            table.addCell(itemList.get(i).getNameForSheets());
        }
        // Marks the first row as a header, which iText repeats at the top of each page the table
        // spans.
        table.setHeaderRows(1);
        // Row 0 already holds one cell per column here, so this loop shades every header cell
        // grey.
        PdfPCell[] cells = table.getRow(0).getCells();
        for (int j = 0; j < cells.length; j++) {
            cells[j].setBackgroundColor(BaseColor.LIGHT_GRAY);
        }

        for (int i = 0; i < retailersList.size(); i++) {

            // The label joins the retailer name with its morning or evening marker in brackets, so
            // the two rows of one retailer can be told apart.
            PdfPCell cell = new PdfPCell(new Phrase(retailersList.get(i).getName() + "(" + retailersList.get(i).getOrderMorningOrEvening() + ")"));
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // The total column shows the retailer's payable amount as text, not a sum of the item
            // cells.
            PdfPCell cellTotal = new PdfPCell(new Phrase(retailersList.get(i).getPayableToDistributor() + ""));
            cellTotal.setBackgroundColor(BaseColor.LIGHT_GRAY);

            table.addCell(cellTotal);

            // Depends on the morning step having built one entry per retailer. Otherwise get(i)
            // throws and generatePDF's catch swallows the error.
            JSONObject issueObj = itemValueList.get(i);
            // One value cell per item column, looked up by the item's id as the grid does; 0 where
            // the retailer did not order it.
            for (int j = 0; j < itemList.size(); j++) {
                table.addCell(issueObj.optInt(itemList.get(j).getId() + "") + "");
            }
        }


        document.add(table);
        Paragraph preface1 = new Paragraph();
        addEmptyLine(preface1, 2);
        document.add(preface1);
        System.out.println("Done");
        // The share chooser is opened for the path in targetPdf.
        shareFile();

    }

    /**
     * Offers the PDF at targetPdf to other apps through ACTION_SEND, using a content Uri from
     * FileProvider rather than a file Uri.
     */
    void shareFile() {
        String directory_path = Environment.getExternalStorageDirectory().getPath() + "/RajkotDistripdf/";
        File filePath = new File(targetPdf);
        // The authority must match a FileProvider declared for this app, with a path covering the
        // PDF folder. This call sits outside the try, so an error here reaches generatePDF's
        // catch.
        Uri uri = FileProvider.getUriForFile(context, "com.melrivan.provider", filePath);

        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Wrapping the intent in a chooser makes the system ask which app receives the file,
            // titled by the share_using string.
            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the given number of one-space paragraphs, giving that many blank lines. A count of zero
     * adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }


    /**
     * Callback type with one method taking a Uri. The fragment keeps one instance of it in
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
